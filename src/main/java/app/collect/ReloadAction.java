/*
 * When a current game exists, clears its reload-pending flag and opens the home screen instance.
 */
package app.collect;

public final class ReloadAction implements Action4
{
    public final void execute()
    {
        if (Game.current != null)
        {
            Game.current.reloadPending = false;
            Game.current.open(HomeScreen.instance);
        }
    }
}
