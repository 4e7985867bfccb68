package app.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.cache.CacheMode;
import app.model.ApiService;
import app.model.NotificationData;

/** The notifications table through the Orma stand-in (stubs/lib) on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FcmDataRepositoryTest {

    private FcmDataRepository repository;

    @Before
    public void setUp() {
        ApiService database = ApiService.builder(RuntimeEnvironment.getApplication())
                .section("Ec_Fcm_Data")
                .cacheMode(CacheMode.NONE)
                .responseMode(CacheMode.NONE)
                .build();
        repository = new FcmDataRepository(database);
    }

    private NotificationData notification(String pushNotificationId, String createdAt, Date deliveryPeriod) {
        NotificationData data = new NotificationData();
        data.setTitle("title " + pushNotificationId);
        data.setBody("body");
        data.setType("coupon");
        data.setCouponId(null);
        data.setCreatedAt(createdAt);
        data.setPushNotificationId(pushNotificationId);
        data.setDeliveryPeriod(deliveryPeriod);
        return data;
    }

    private List<String> pushNotificationIds() {
        List<String> ids = new ArrayList<>();
        for (NotificationData data : repository.findAll()) {
            ids.add(data.getPushNotificationId());
        }
        return ids;
    }

    @Test
    public void insertAssignsIdsAndFindAllReadsRowsBackNewestFirst() {
        NotificationData later = notification("p2", "2024/03/01", Date.valueOf("2099-12-31"));
        assertEquals(1L, repository.insert(notification("p1", "2024/02/01", null)));
        assertEquals(2L, repository.insert(later));
        assertEquals(2L, later.getId());

        List<NotificationData> all = repository.findAll();
        assertEquals(Arrays.asList("p2", "p1"), pushNotificationIds());
        assertEquals("title p1", all.get(1).getTitle());
        assertNull(all.get(1).getCouponId());
        assertEquals("", all.get(1).getLink());
        assertNull(all.get(1).getDeliveryPeriod());
        assertEquals(Date.valueOf("2099-12-31"), all.get(0).getDeliveryPeriod());
        assertEquals(2L, all.get(0).getId());
    }

    @Test
    public void deletesByPushNotificationIdCreatedAtAndPastDeliveryPeriod() {
        repository.insert(notification("p1", "2024/01/01", null));
        repository.insert(notification("p2", "2024/01/02", null));
        repository.insert(notification("p3", "2024/01/03", Date.valueOf("2000-01-01")));
        repository.insert(notification("p4", "2024/01/04", Date.valueOf("2099-12-31")));
        repository.insert(notification("p5", "2024/01/05", null));

        repository.deleteByIds(Arrays.asList("p1", "unknown"));
        assertEquals(Arrays.asList("p5", "p4", "p3", "p2"), pushNotificationIds());

        repository.deleteExpired();
        assertEquals(Arrays.asList("p5", "p4", "p2"), pushNotificationIds());

        repository.deleteByCreateDate("2024/01/05");
        assertEquals(Arrays.asList("p4", "p2"), pushNotificationIds());
    }
}
