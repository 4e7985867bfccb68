/*
 * Single-method callback contract that receives the messaging service instance as its only
 * argument.
 */
package app.settings;

import jp.co.cydebex.members.services.EcFirebaseMessagingService;

public interface MessagingHandler
{
    void onMessage(EcFirebaseMessagingService service);
}
