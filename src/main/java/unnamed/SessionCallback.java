/*
 * Declares a Binder interface (IInterface) whose four methods each receive a Bundle and return
 * nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface SessionCallback
  extends IInterface
{
  public abstract void onSessionStarted(Bundle paramBundle);
  
  public abstract void onSessionEnded(Bundle paramBundle);
  
  public abstract void onSessionUpdated(Bundle paramBundle);
  
  public abstract void onSessionFailed(Bundle paramBundle);
}
