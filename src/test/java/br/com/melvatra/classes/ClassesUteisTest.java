/*
 * Robolectric tests for ClassesUteis. They cover conversion between the database date form
 * (yyyy-MM-dd) and the Brazilian form (dd/MM/yyyy), with and without time, and the alert dialog
 * helper.
 */
package br.com.melvatra.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.text.ParseException;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassesUteisTest {

    @Test
    public void formataDatasEntreBancoEPadraoBr() throws Exception {
        assertEquals("09/12/2026", ClassesUteis.formata_data("2026-12-09"));
        assertEquals("09/12/2026 23:05:01", ClassesUteis.formata_data_hora("2026-12-09 23:05:01"));
        assertEquals("2026-12-09", ClassesUteis.formata_data_banco("09/12/2026"));
        // Each formatter rejects the other layout: a dd/MM/yyyy string given to formata_data, a
        // date without time given to formata_data_hora, and an ISO date given to
        // formata_data_banco must all throw ParseException.
        assertThrows(ParseException.class, () -> ClassesUteis.formata_data("09/12/2026"));
        assertThrows(ParseException.class, () -> ClassesUteis.formata_data_hora("2026-12-09"));
        assertThrows(ParseException.class, () -> ClassesUteis.formata_data_banco("2026-12-09"));
        // LocalDate.toString is ISO yyyy-MM-dd, so gerarData must format today's date with the
        // pattern it is given.
        assertEquals(LocalDate.now().toString(), ClassesUteis.gerarData("yyyy-MM-dd"));
    }

    @Test
    public void mensagemAlertaMostraTituloMensagemEOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClassesUteis.mensagemAlerta("Aviso", "Município salvo", activity);
        // ShadowAlertDialog only reports dialogs that were shown, so mensagemAlerta has to call
        // show itself for this lookup to find the dialog.
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Aviso", shadowOf(dialogo).getTitle().toString());
        assertEquals("Município salvo", shadowOf(dialogo).getMessage().toString());
        // The OK button is expected in the neutral slot, not as the positive button.
        assertEquals("OK", dialogo.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }
}
