/*
 * Holds the state of a pending fragment transaction: an ordered list of Op records plus
 * back-stack, animation, transition, bread-crumb and shared-element settings. Subclasses supply
 * commit, executePendingOperations and doAddOp. add checks the container id and hands off to
 * doAddOp, and addOp stamps the current animation values onto each Op as it is queued.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

public abstract class BackStackTransaction {

    /**
     * Ops in call order, since addOp only appends.
     */
    public ArrayList<Op> ops = new ArrayList<>();

    /**
     * When false, addToBackStack throws IllegalStateException instead of marking the transaction.
     */
    public boolean allowAddToBackStack = true;
    public boolean mReorderingAllowed = false;

    public boolean addToBackStackEnabled;
    public String name;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public int transition;
    public int breadCrumbTitleRes;
    public CharSequence breadCrumbTitle;
    public int breadCrumbShortTitleRes;
    public CharSequence breadCrumbShortTitle;
    public ArrayList<String> sharedElementSourceNames;
    public ArrayList<String> sharedElementTargetNames;

    public BackStackTransaction(FragmentManager fragmentManager, ClassLoader classLoader) {

    }

    public void addOp(Op op) {
        ops.add(op);
        // Animations are copied at queue time, so changing enterAnim and the rest afterwards
        // affects only later ops, not ones already in the list.
        op.enterAnim = enterAnim;
        op.exitAnim = exitAnim;
        op.popEnterAnim = popEnterAnim;
        op.popExitAnim = popExitAnim;
    }

    public BackStackTransaction addToBackStack(String name) {
        if (!allowAddToBackStack) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        addToBackStackEnabled = true;
        this.name = name;
        // Returns this so calls can be chained, e.g. add(id, fragment, tag).addToBackStack(name).
        return this;
    }


    public abstract int commit();

    public abstract void executePendingOperations();

    public abstract void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd);

    public BackStackTransaction add(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }

        // The command code 2 is what add passes on; subclasses decide how doAddOp turns it into an
        // Op.
        doAddOp(containerViewId, fragment, tag, 2);
        return this;
    }

    public static final class Op {
        public int cmd;
        public Fragment fragment;
        public int enterAnim;
        public int exitAnim;
        public int popEnterAnim;
        public int popExitAnim;
        public Lifecycle.State oldState;
        public Lifecycle.State newState;

        public Op() {
        }

        public Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
            // Without an explicit target state, both old and new state start as RESUMED.
            this.newState = this.oldState = Lifecycle.State.RESUMED;
        }

        public Op(int cmd, Fragment fragment, Lifecycle.State state) {
            this.cmd = cmd;
            this.fragment = fragment;
            // Reads the fragment's current lifecycle state, so fragment must be non-null here.
            this.oldState = fragment.getLifecycle().getCurrentState();
            this.newState = state;
        }
    }
}
