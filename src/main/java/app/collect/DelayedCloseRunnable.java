package app.collect;

public final class DelayedCloseRunnable implements Runnable {
    private Client client;

    DelayedCloseRunnable(final Client client) {
        this.client = client;
    }

    public final void run() {
        try {
            // Waits 15 seconds; an interrupt cuts the wait short and moves on to the check below.
            Thread.sleep(15000L);
        }
        catch (InterruptedException ex) {}
        // Closes only if still open; stream close errors are ignored so the flags and onClose
        // still run.
        if (this.client.connection.open) {
            try {
                ConnectionStream.streamOf(this.client.connection).close();
            }
            catch (Exception e) {}
            ConnectionStream.closed = true;
            this.client.connection.open = false;
            this.client.connection.reconnecting = false;
            this.client.connection.listener.onClose();
        }
    }
}
