// Stands in for Google Play Billing's answer when the reporting details task ran out of time.
package unnamed;

/** Answers the service timeout with no reporting details. */
public final class ReportingTimeoutTask extends TimeoutTask {
    public ReportingTimeoutTask(PlayBillingClient client, int kind, BillingListener listener) {
        super(client, kind, listener);
    }

    @Override
    public void run() {
        listener.onReportingDetailsResponse(client.serviceTimeoutResult(), null);
    }
}
