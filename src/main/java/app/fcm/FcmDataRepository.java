/*
 * Stores and removes notification records through the ApiService handle. Deletions go through its
 * primary request builder, while reads and inserts go through the secondary one that relation()
 * returns. Callers can list records newest first and purge them by expiry, by an id list or by
 * creation date.
 */
package app.fcm;

import java.sql.Date;
import java.util.List;

import app.model.ApiService;
import app.model.NotificationData;
import app.model.NotificationQuery;

public final class FcmDataRepository {

    private final ApiService orma;

    public FcmDataRepository(ApiService orma) {
        this.orma = orma;
    }

    private NotificationQuery relation() {
        return orma.createSecondaryRequest();
    }

    public final void deleteExpired() {
        // Takes the current time once; every record whose delivery period is at or before that
        // moment is deleted.
        Date expired = new Date(new java.util.Date().getTime());
        orma
                .createPrimaryRequest()
                .whereDeliveryPeriodAtOrBefore(expired)
                .execute();
    }

    public final void deleteByIds(List<String> ids) {
        orma
                .createPrimaryRequest()
                .wherePushNotificationIdIn(ids)
                .execute();
    }

    public final void deleteByCreateDate(String createDate) {
        orma
                .createPrimaryRequest()
                .whereCreatedAtEquals(createDate)
                .execute();
    }

    public final List<NotificationData> findAll() {
        return relation()
                .selector()
                .orderByCreateDateDesc()
                .toList();
    }

    public final long insert(NotificationData fcmData) {
        // The generated id is written back into the caller's object as well as returned.
        long id = relation().inserter().execute(fcmData);
        fcmData.setId(id);
        return id;
    }
}
