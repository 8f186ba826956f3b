/*
 * Shared base for the app's activities. It pushes fragments onto the R.id.root container with
 * slide animations and a back-stack entry, hiding the soft keyboard first, and it pops a given
 * number of entries back off. setTransition picks the animation pair for an activity switch, and
 * onStart and onStop report each visible period to ApplicationStateMonitor. themeMap is built once
 * when the class loads and turns three theme ids into the ints 1, 2 and -1.
 */
package app.base;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garnorio.safeme_serverless_android.R;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public abstract class BaseActivity extends AppCompatActivity implements TraceFieldInterface {
    public static final SparseIntArray themeMap;

    static {
        // Looking up any other id with get() gives SparseIntArray's default of 0, a value none of
        // the three entries use.
        SparseIntArray sparseIntArray = new SparseIntArray();
        themeMap = sparseIntArray;
        sparseIntArray.append(R.id.theme_light, 1);
        themeMap.append(R.id.theme_dark, 2);
        themeMap.append(R.id.theme_default, -1);
    }

    /**
     * Null until the first commitFragment call, which looks it up again from R.id.root on each
     * call.
     */
    public View rootView;

    /**
     * The body is empty, so the trace passed in through the interface is not kept.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }



    /**
     * Same as addFragmentWithTag with a null tag, so the back-stack entry has no name to pop back
     * to.
     */
    public void addFragment(Fragment fragment) {
        commitFragment(fragment, null, R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
    }

    public void addFragmentWithTag(Fragment fragment, String tag) {
        commitFragment(fragment, tag, R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * The two "Right" ids are the enter/exit animations and the two "Left" ids the pop ones; the
     * fragment is added to R.id.root over the one there and the transaction goes on the back stack.
     */
    public void commitFragment(Fragment fragment, String tag, int enterAnimRight, int exitAnimRight, int enterAnimLeft, int exitAnimLeft) {
        // R.id.root must be in the current layout; if findViewById returns null, getWindowToken
        // below throws before the transaction is committed.
        rootView = findViewById(R.id.root);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(enterAnimRight, exitAnimRight, enterAnimLeft, exitAnimLeft);
        transaction.add(R.id.root, fragment);
        transaction.addToBackStack(tag);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        // The keyboard is hidden before commit() commits the transaction.
        transaction.commit();
    }

    /**
     * Calls popBackStack() once per count; zero or a negative count does nothing.
     */
    public void popBackStacks(int count) {
        // popBackStack only queues each pop, so the stack has not shrunk yet when this method
        // returns; a count of 3 queues three pops.
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < count; i++) {
            manager.popBackStack();
        }
    }

    /**
     * With ltr true the new screen slides in from the right while the old one fades out through
     * alpha. With false there is no enter animation and the old screen slides out to the right.
     * Like any overridePendingTransition call, it takes effect only right after startActivity or
     * finish.
     */
    public void setTransition(boolean ltr) {
        overridePendingTransition(ltr ? R.anim.enter_from_right : 0,
                ltr ? R.anim.alpha : R.anim.exit_to_right);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with activityStopped in onStop, so the monitor sees one start and one stop for
        // each visible period, each reported after super.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

}
