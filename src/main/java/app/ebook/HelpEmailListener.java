/*
 * Handles the two buttons of the owning VideoPlayHelpDialogFragment: id 0 tries to open an email
 * app addressed to customer support, and any other id closes the dialog. Every path logs through
 * AnalyticsTracker. The email path records in a help_email event whether an app could be opened,
 * and the close reason, "email" or "button", goes into a media_help event.
 */
package app.ebook;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.analytics2.AnalyticsTracker;
import app.analytics2.BooleanValue;
import app.analytics2.StringValue;

import com.quaredex.book.R;
import com.quaredex.book.data.db.Event;

public final class HelpEmailListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayHelpDialogFragment owner;

    public HelpEmailListener(VideoPlayHelpDialogFragment owner, int id) {
        this.action = id;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                VideoPlayHelpDialogFragment owner = this.owner;
                Intent intent = new Intent("android.intent.action.SENDTO");
                // The SENDTO action with a bare mailto: URI limits the handlers to email apps, so
                // the recipient goes in the EXTRA_EMAIL array instead.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{owner.getString(R.string.support_customer_service_email)});
                intent.putExtra("android.intent.extra.SUBJECT", owner.getString(R.string.watch_support_email_subject));
                String emailText = owner.getString(R.string.watch_help_title);
                intent.putExtra("android.intent.extra.TEXT", emailText);
                // resolveActivity returns null when no installed app can take the intent, and
                // starting it anyway would throw ActivityNotFoundException.
                if (intent.resolveActivity(owner.requireContext().getPackageManager()) != null) {
                    owner.startActivity(intent);
                    AnalyticsTracker.trackEvent(new Event("help_email", kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("origin", new StringValue(AnalyticsTracker.getCurrentScreen())), new kotlin.Pair("email_attempted", new BooleanValue(true))})));
                    owner.dismiss();
                    AnalyticsTracker.trackEvent(new Event("media_help", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("media_help_close", new StringValue("email")))));
                    return;
                }
                // With no email app, the dialog stays open and only a short toast is shown.
                Toast.makeText(owner.getContext(), R.string.support_email_us, Toast.LENGTH_SHORT).show();
                AnalyticsTracker.trackEvent(new Event("help_email", kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("origin", new StringValue(AnalyticsTracker.getCurrentScreen())), new kotlin.Pair("email_attempted", new BooleanValue(false))})));
                return;
            default:
                VideoPlayHelpDialogFragment owner2 = this.owner;
                AnalyticsTracker.trackEvent(new Event("media_help", kotlin.collections.MapsKt.mapOf(new kotlin.Pair("media_help_close", new StringValue("button")))));
                owner2.dismiss();
                return;
        }
    }
}
