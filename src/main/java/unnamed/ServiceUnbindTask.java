package unnamed;

/**
 * Runs one of two teardown steps on a bound service connection, chosen by kind: 0 drops the death
 * link, anything else releases one pending call.
 */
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
      // This needs the binder that is still held, so it must run before service is cleared below.
      connection.service.asBinder().unlinkToDeath(connection.deathRecipient, 0);
      BoundServiceConnection connection2 = holder.connection;
      connection2.service = null;
      connection2.bound = false;
      return;
    }
    default: 
      synchronized (((BoundServiceConnection)this.owner).lock)
      {
        // The get() > 0 check keeps the counter from going below zero, and only the call that
        // takes it to zero unbinds.
        if (((BoundServiceConnection)this.owner).pendingCalls.get() > 0 && ((BoundServiceConnection)this.owner).pendingCalls.decrementAndGet() > 0)
        {
          ((BoundServiceConnection)this.owner).logger.log("Leaving the connection open for other ongoing calls.");
        }
        else
        {
          // When service is already null there is nothing to unbind, but onConnectionReleased
          // still runs.
          if (((BoundServiceConnection)this.owner).service != null)
          {
            ((BoundServiceConnection)this.owner).logger.log("Unbind from service.");
            ((BoundServiceConnection)this.owner).context.unbindService(((BoundServiceConnection)this.owner).serviceConnection);
            ((BoundServiceConnection)this.owner).bound = false;
            ((BoundServiceConnection)this.owner).service = null;
            ((BoundServiceConnection)this.owner).serviceConnection = null;
          }
          ((BoundServiceConnection)this.owner).onConnectionReleased();
        }
      }
      return;
    }
  }
}
