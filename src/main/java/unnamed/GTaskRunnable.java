/*
 * When posted, runs one of eleven static methods of g on the same owner, chosen by taskId. Ids 0
 * through 9 each map to their own method, and any other id falls to the default. The id is fixed
 * at construction, so an instance always runs the same task.
 */
package unnamed;

import com.applovin.impl.sdk.a.g;

public final class GTaskRunnable
  implements Runnable
{
  public final g owner;
  public final int taskId;
  
  public GTaskRunnable(g owner, int taskId)
  {
    this.taskId = taskId;
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    switch (this.taskId)
    {
    default: 
      g.n(this.owner);
    return;
    case 0: 
      g.s(this.owner);
    return;
    case 1: 
      g.v(this.owner);
    return;
    case 2: 
      g.p(this.owner);
    return;
    case 3: 
      g.m(this.owner);
    return;
    case 4: 
      g.r(this.owner);
    return;
    case 5: 
      g.l(this.owner);
    return;
    case 6: 
      g.u(this.owner);
    return;
    case 7: 
      g.k(this.owner);
    return;
    case 8: 
      g.w(this.owner);
    return;
    case 9: 
      g.t(this.owner);
    return;
    }
  }
}
