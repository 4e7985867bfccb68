/*
 * Builds a connection from an Android Context and hands out query objects over the one schema
 * entry NotificationTable.INSTANCE. ApiService.builder(context).build() wraps fillDefaults() and
 * the interceptors list in an OrmaConnection, and both create methods reuse that single
 * connection.
 */
package app.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import database.OrmaConnection;
import orma.OrmaDatabaseBuilderBase;
import orma.Schema;

public class ApiService {
    public static ApiServiceBuilder builder(Context context) {
        return new ApiServiceBuilder(context);
    }

    private final OrmaConnection client;
    public static String apiKey;
    /**
     * Arrays.asList gives a fixed-size list, so adding or removing entries throws
     * UnsupportedOperationException.
     */
    public static final List<Schema<?>> interceptors;
    static {
        ApiService.apiKey = "AF71EDB1AE19B886AC9FD9D32CB719526E263F25432BF14851AB86EB6D54DC54";
        interceptors = Arrays.asList(NotificationTable.INSTANCE);
    }

    public ApiService(OrmaConnection client) {
        this.client = client;
    }

    public static class ApiServiceBuilder extends OrmaDatabaseBuilderBase<ApiService.ApiServiceBuilder> {

        public ApiServiceBuilder(Context context) {
            super(context);
        }

        @Override
        protected String getSchemaHash() {
            // Reads the public static apiKey each time it is called, so a reassignment of that
            // field made earlier is what gets returned here.
            return apiKey;
        }

        public ApiService build() {
            return new ApiService(new OrmaConnection(this.fillDefaults(), ApiService.interceptors));
        }
    }

    public NotificationFilter createPrimaryRequest() {
        return new NotificationFilter(this.client, NotificationTable.INSTANCE);
    }

    public NotificationQuery createSecondaryRequest() {
        return new NotificationQuery(this.client, NotificationTable.INSTANCE);
    }
}
