package kotlinx.coroutines;

import unnamed.ChildNode;
import unnamed.ResumeValue;

/**
 * Stand-in for the coroutine library's parent job under the shrunk name that unnamed.ChildCompletionHandler
 * calls: N gives the next child node, y the parent's final state, o completes the parent with it.
 */
public class h {
    private Object finalState;
    private boolean completed;

    public static ChildNode N(ChildNode node) {
        return node.next;
    }

    /** A parent that failed keeps its failure; otherwise the state its body finished with. */
    public Object y(ResumeValue parent, Object state) {
        return parent.cause != null ? parent.cause : state;
    }

    public void o(Object state) {
        finalState = state;
        completed = true;
    }

    public boolean isCompleted() {
        return completed;
    }

    public Object getFinalState() {
        return finalState;
    }
}
