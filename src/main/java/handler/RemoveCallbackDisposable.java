package handler;

import kotlinx.coroutines.DisposableHandle;

/**
 * Disposing removes the posted runnable from the owner's handler, so it will not run if still
 * pending.
 */
public final class RemoveCallbackDisposable implements DisposableHandle {
  public final Runnable callback;
  public final CallbackHost owner;

  public RemoveCallbackDisposable(CallbackHost callbackHost, Runnable runnable) {
    this.owner = callbackHost;
    this.callback = runnable;
  }

  @Override
  public final void dispose() {
    owner.handler.removeCallbacks(callback);
  }
}
