/*
 * Helpers that tests call to drive an activity under Robolectric's main looper and to read what it
 * shows. Server answers arrive on Volley worker threads and are delivered through the main looper,
 * so waitFor and idleUntil poll a condition while running that looper. click resets the
 * ButterKnife debounce flag before each tap. The text readers walk a view tree depth first, parent
 * before children, and differ only in which views count: shown and on screen, merely VISIBLE, or
 * all of them. The list readers build each row through the adapter instead of reading laid-out
 * children.
 */
package com.dordenor;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenor.app.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** A screen as a test works it: the main looper run until a condition holds, clicks and typing as a user's, the texts shown. */
public final class Screens {

    /** Lets the main looper run until a condition holds: answers arrive from worker threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 30 s of wall-clock time. The condition is checked first, so one that
        // already holds returns at once, after a single idle.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The sleep gives worker threads time to post their answers. idleMainLooper then runs
            // only the tasks due now and leaves the looper's clock where it is.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One last idle runs whatever the answer that met the condition posted next, such as a
        // list refresh.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper, its clock moving on (splash delays, posted refreshes), until the condition holds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The limit here is 20 s. Unlike waitFor, there is no extra idle after the condition
        // holds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            // Each pass moves the looper's clock on by 100 ms, so postDelayed tasks fire. For
            // example, a task posted 2 s ahead runs after about 20 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Clicks and lets the main looper run. ButterKnife's click listeners take one click, then ignore all (one static
     * flag) until a runnable they post runs; a click whose runnable has not run yet would leave them off, so it is reset.
     */
    public static void click(View view) {
        try {
            // The class is taken from this test's own loader, which under the runner is the
            // sandbox loader. That makes it the same static that the app's listeners read.
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // This runs what the click posted, including the debounce's re-enabling runnable.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for DialogHelper's verify dialog (not the progress dialog) and answers it with its confirm button. */
    public static void confirmDialog() throws Exception {
        // A progress dialog is also the latest dialog, but it has no btn_confirm. The wait
        // therefore goes on until the verify dialog replaces it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
    }

    /**
     * The text is set directly, with no key events. A missing id gives a NullPointerException, and
     * a view that is not a TextView gives a ClassCastException.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first text view under root, shown or not, with exactly this text, or null. */
    public static TextView withText(View root, String text) {
        // Visibility is never checked here, so hidden views can be the match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The texts of the text views under root that are shown and on screen, trimmed, in tree order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        // A hidden view, or one with no part on screen, ends the walk for its whole subtree.
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) return out;
        // Texts that are empty after trimming are skipped.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().length() > 0) out.add(((TextView) root).getText().toString().trim());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(visibleTexts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The texts of the visible text views under root, in tree order (root need not be attached). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Only the view's own flag is checked, not its parents' or the screen, so this works on
        // detached adapter rows. INVISIBLE and GONE both prune the subtree.
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The texts of every row of a list (header rows included), each row made by its adapter as the list would. */
    public static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null convertView makes the adapter inflate a new row each time. With a header-wrapping
        // adapter the positions include headers and footers: one header and two items give three
        // rows.
        for (int i = 0; i < adapter.getCount(); i++) out.addAll(texts(adapter.getView(i, null, list)));
        return out;
    }

    /** Every text in a view and its children, hidden ones too (a list's own rows left out), one a line. */
    public static String allText(View v) {
        StringBuilder b = new StringBuilder();
        // An empty text still adds a line, so there is one line per text view.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        // A ListView's children are only its laid-out rows, so allRowText reads rows through the
        // adapter instead.
        if (v instanceof ViewGroup && !(v instanceof ListView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(allText(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Every text of every row of a list (header rows included), as its adapter draws them. */
    public static String allRowText(ListView list) {
        StringBuilder b = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet gives an empty string instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) b.append(allText(adapter.getView(i, null, list)));
        return b.toString();
    }

    /** The data rows of a list (header and footer rows left out), made by its adapter. */
    public static List<View> rows(ListView list) {
        List<View> out = new ArrayList<>();
        // In the wrapping adapter, headers come first and footers last. For example, 1 header, 5
        // data rows and 1 footer give a count of 7 and data positions 1 to 5.
        int from = list.getHeaderViewsCount(), to = list.getAdapter().getCount() - list.getFooterViewsCount();
        for (int i = from; i < to; i++) out.add(list.getAdapter().getView(i, null, list));
        return out;
    }

    /** The text of one view in each data row of a list. */
    public static List<String> texts(ListView list, int id) {
        // rows makes every row anew, so these are the texts that the adapter binds now.
        return rows(list).stream().map(row -> text(row, id)).collect(Collectors.toList());
    }
}
