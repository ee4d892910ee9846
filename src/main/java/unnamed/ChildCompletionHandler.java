package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.NonDisposableHandle;
import kotlinx.coroutines.h;

/**
 * Called when one child finishes. It moves on to the next child still running and completes cont
 * only after the last one.
 */
public final class ChildCompletionHandler
  extends ResumeHandler
{
  public final h cont;
  public final ResumeValue parent;
  public final ChildNode node;
  public final Object state;
  
  public ChildCompletionHandler(h cont, ResumeValue parent, ChildNode node, Object state)
  {
    this.cont = cont;
    this.parent = parent;
    this.node = node;
    this.state = state;
  }
  
  @Override
  public final void handle(Throwable cause)
  {
    ChildNode next = h.N(this.node);
    if (next != null)
    {
      // Wait on the next child that is still running; finish once none is left.
      do
      {
        ChildCompletionHandler handler = new ChildCompletionHandler(cont, parent, next, state);
        // Any handle other than NonDisposableHandle means the new handler is attached and will
        // call back. NonDisposableHandle makes the loop try the next child.
        if (ContinuationDispatcher.registerHandler(next.child, false, handler, 1) != NonDisposableHandle.INSTANCE) {
          return;
        }
        next = h.N(next);
      } while (next != null);
    }
    cont.o(cont.y(parent, state));
  }
  
  @Override
  public final Object invoke(Object value)
  {
    // value is the completion cause, which may be null.
    handle((Throwable)value);
    return Unit.INSTANCE;
  }
}
