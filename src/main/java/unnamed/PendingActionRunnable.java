/*
 * Runs p.b on the target when actionType is 0 and p.a for any other value; the choice is fixed at
 * construction.
 */
package unnamed;

import com.applovin.impl.sdk.e.p;

public final class PendingActionRunnable
  implements Runnable
{
  public final int actionType;
  public final p target;
  
  public PendingActionRunnable(p target, int actionType)
  {
    this.actionType = actionType;
    this.target = target;
  }
  
  @Override
  public final void run()
  {
    switch (this.actionType)
    {
    default: 
      p.a(this.target);
    return;
    case 0: 
      p.b(this.target);
    return;
    }
  }
}
