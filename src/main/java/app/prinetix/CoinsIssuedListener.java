/*
 * Keeps the user's coin count in step with a Firestore document: each snapshot's coinCount and
 * coinsIssuedOn are read. If the issue date falls on an earlier calendar day than today, a fresh
 * daily amount is granted and synced through SessionManager; otherwise the stored count is
 * adopted. Listener errors are logged.
 */
package app.prinetix;

import android.util.Log;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.quaredex.book.data.db.User;

import java.util.Calendar;
import java.util.Date;

public final class CoinsIssuedListener implements EventListener<DocumentSnapshot> {

    @Override
    public final void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException error) {
        Long lValueOf;
        if (documentSnapshot != null) {
            try {
                lValueOf = documentSnapshot.getLong("coinCount");
            } catch (Exception e) {
                // A coinCount that can't be read as a number counts as zero instead of failing the
                // snapshot.
                lValueOf = 0L;
            }
            long jLongValue = lValueOf != null ? lValueOf.longValue() : 0L;
            Timestamp tsTimestamp = documentSnapshot.getTimestamp("coinsIssuedOn");
            if (tsTimestamp == null) {
                // A missing date becomes the epoch, which is an earlier day, so the daily grant
                // runs.
                tsTimestamp = new Timestamp(new Date(0L));
            }
            if (startOfDay(tsTimestamp.toDate()).compareTo(startOfDay(new Date())) < 0) {
                User user = User.INSTANCE;
                // The grant replaces the stored count rather than adding to it: 10 for teachers or
                // students, else 5 with premium, else 2.
                long jI = (user.isTeacher() || user.isStudent()) ? 10L : user.hasPremium() ? 5L : 2L;
                user.setUserCoinCount(jI);
                SessionManager.INSTANCE.syncUserCoins();
            } else {
                User.INSTANCE.setUserCoinCount(jLongValue);
            }
        }
        if (error != null) {
            String strMessage = error.getMessage();
            if (strMessage != null) {
                Log.e("UserManager", strMessage);
            }
        }
    }

    /** Coins are issued per calendar day, so only the day of each time is compared. */
    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
