package app.prinetix;

import android.util.Log;

import documents.DocumentSnapshot;
import documents.EventListener;
import documents.FieldPath;
import documents.FirestoreException;
import model.DocumentData;
import adapters.ActionHandler;
import helpers.Helpers;
import com.google.firestore.v1.Value;
import com.quaredex.book.data.db.User;
import time.Timestamp2;

import java.util.Date;

/**
 * On each user document snapshot, this either refills the coin count when the issue time compares
 * before now, or mirrors the stored coinCount.
 */
public final class CoinsIssuedListener implements EventListener {

    @Override
    public final void onEvent(Object obj, FirestoreException error) {
        Long lValueOf;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
        if (documentSnapshot != null) {
            try {
                FieldPath fieldPathA = FieldPath.of("coinCount");
                Helpers.checkNotNull(Helpers.DEFAULT_BEHAVIOR, "Provided serverTimestampBehavior value must not be null.");
                DocumentData document = documentSnapshot.document;
                Object value = null;
                if (document != null) {
                    Value c = document.data.get(fieldPathA.path);
                    if (c != null) {
                        value = new ActionHandler(documentSnapshot.firestore, 1).convertValue(c);
                    }
                }
                // A missing coinCount gives null, which is read as 0 below.
                Number number = (Number) DocumentSnapshot.cast(Number.class, value, "coinCount");
                lValueOf = number != null ? Long.valueOf(number.longValue()) : null;
            } catch (Exception e) {
                // A failed read is treated as zero coins.
                lValueOf = 0L;
            }
            long jLongValue = lValueOf != null ? lValueOf.longValue() : 0L;
            Timestamp2 tsTimestamp = documentSnapshot.getTimestamp("coinsIssuedOn");
            if (tsTimestamp == null) {
                // A missing coinsIssuedOn counts as issued at the epoch.
                tsTimestamp = new Timestamp2(new Date(0L));
            }
            if (android.support.v4.media.session.l_2.l(tsTimestamp.toDate())
                    .compareTo(android.support.v4.media.session.l_2.l(new Date())) < 0) {
                User user = User.INSTANCE;
                // Teacher or student gets 10, premium gets 5, others get 2. Role is checked first,
                // so a premium teacher gets 10.
                long jI = (user.isTeacher() || user.isStudent()) ? 10L : user.hasPremium() ? 5L : 2L;
                user.setUserCoinCount(jI);
                // The refilled count is set locally before syncUserCoins runs.
                SessionManager.syncUserCoins();
            } else {
                User.INSTANCE.setUserCoinCount(jLongValue);
            }
        }
        // The error is handled separately, so one call may process both a snapshot and an error.
        if (error != null) {
            String strMessage = error.getMessage();
            if (strMessage != null) {
                Log.e("UserManager", strMessage);
            }
        }
    }
}
