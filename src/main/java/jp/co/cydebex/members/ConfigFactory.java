/*
 * Returns a new DefaultSchedulerProvider on every call. MyApplication passes the shared INSTANCE
 * as the creator of a singleton bound under SchedulerProvider, so the container normally calls it
 * once and reuses the result.
 */
package jp.co.cydebex.members;

import app.common.DefaultSchedulerProvider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.bindings.NoArgSimpleBindingKodein;

final class ConfigFactory extends Lambda<DefaultSchedulerProvider> implements Function1<NoArgSimpleBindingKodein<? extends Object>, DefaultSchedulerProvider> {
   public static final ConfigFactory INSTANCE = new ConfigFactory();

   @Override
   public final DefaultSchedulerProvider invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      return new DefaultSchedulerProvider();
   }

   ConfigFactory() {
      // Arity 1 matches Function1, whose one argument is the binding receiver.
      super(1);
   }
}
