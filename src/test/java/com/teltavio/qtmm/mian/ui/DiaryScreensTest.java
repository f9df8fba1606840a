package com.teltavio.qtmm.mian.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.teltavio.qtmm.mian.MineAgreementActivity;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DiaryScreensTest {

    /** The settings tab: its agreement rows open the agreement screen; clearing the cache asks, loads, then shows the new size. */
    @Test
    public void settingsTabOpensAgreementAndClearsCache() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ThirdFragment page = new ThirdFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.binding.layoutFirst.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MineAgreementActivity.class.getName(), opened.getComponent().getClassName());

        page.binding.tvHint.setText("before");
        page.binding.layoutThird.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof MiniLoadingDialog && loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(loading.isShowing());
        assertEquals("", page.binding.tvHint.getText().toString());
    }

    /** Feedback: an empty text is refused with a toast; a text shows the loading dialog and then closes the screen. */
    @Test
    public void suggestionNeedsTextThenCloses() {
        SuggestActivity screen = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.binding.topLayout.imgLeft.getVisibility());

        screen.binding.btnSubmit.performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(screen.isFinishing());

        screen.binding.inputSuggest.setText("more colours");
        screen.binding.btnSubmit.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MiniLoadingDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(screen.isFinishing());
    }

    /** The add screen shows the fields of its mode, and keeps an entry without text from being saved. */
    @Test
    public void addScreenShowsItsModeAndRefusesEmptyEntry() {
        Intent todo = new Intent().putExtra("", 2);
        MarketAddDiaryActivity screen = Robolectric.buildActivity(MarketAddDiaryActivity.class, todo).setup().get();
        assertEquals(View.VISIBLE, screen.binding.textView6.getVisibility());
        assertEquals(View.GONE, screen.binding.spinner.getVisibility());

        screen.binding.button.performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** The preview shows the fields of the entry's kind; deleting asks first, and cancelling keeps the entry open. */
    @Test
    public void previewShowsItsKindAndAsksBeforeDeleting() {
        MarketPreviewActivity note = Robolectric.buildActivity(MarketPreviewActivity.class,
                new Intent().putExtra("", 1)).setup().get();
        assertEquals(View.GONE, note.binding.titleText.getVisibility());
        assertEquals(View.GONE, note.binding.contentText.getVisibility());

        MarketPreviewActivity diary = Robolectric.buildActivity(MarketPreviewActivity.class,
                new Intent().putExtra("", 0)).setup().get();
        assertEquals(View.VISIBLE, diary.binding.titleText.getVisibility());
        assertEquals(View.GONE, diary.binding.tagText.getVisibility());

        diary.binding.topLayout.imgRight.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(diary.isFinishing());
    }
}
