/*
 * Runs one of two teardown steps on a bound service connection, chosen by kind: kind 0 detaches
 * the death recipient, and any other kind releases one pending call and unbinds once none remain.
 */
package unnamed;

public final class ServiceUnbindTask
  extends BaseTask
{
  public final int kind;
  public final Object owner;
  
  public ServiceUnbindTask(Object owner, int kind)
  {
    this.kind = kind;
    this.owner = owner;
  }
  
  @Override
  public final void execute()
  {
    switch (this.kind)
    {
    case 0: 
    {
      // Stop watching the bound service for death and forget its binder.
      BindingHolder holder = (BindingHolder)this.owner;
      BoundServiceConnection connection = holder.connection;
      connection.logger.log("unlinkToDeath");
      // Requires service to be non-null, since the binder is reached through it before it is
      // cleared.
      connection.service.asBinder().unlinkToDeath(connection.deathRecipient, 0);
      connection.service = null;
      connection.bound = false;
      return;
    }
    default: 
      BoundServiceConnection connection = (BoundServiceConnection)this.owner;
      synchronized (connection.lock)
      {
        // The get() check keeps a zero counter from going negative. Example: with 2 pending calls
        // the count drops to 1 and the connection stays open; with 1 it drops to 0 and the unbind
        // branch runs.
        if (connection.pendingCalls.get() > 0 && connection.pendingCalls.decrementAndGet() > 0)
        {
          connection.logger.log("Leaving the connection open for other ongoing calls.");
        }
        else
        {
          if (connection.service != null)
          {
            connection.logger.log("Unbind from service.");
            connection.context.unbindService(connection.serviceConnection);
            connection.bound = false;
            connection.service = null;
            connection.serviceConnection = null;
          }
          connection.onConnectionReleased();
        }
      }
      return;
    }
  }
}
