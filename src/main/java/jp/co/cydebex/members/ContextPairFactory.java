/*
 * Builds the ApiClient from two container lookups, the application Context and Preferences, which
 * are both singletons in MyApplication. Because ApiClient itself is bound as a singleton with this
 * INSTANCE as creator, both lookups and the construction normally happen once, on first retrieval.
 */
package jp.co.cydebex.members;

import android.content.Context;

import jp.co.cydebex.members.api.ApiClient;
import app.data.Preferences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.bindings.NoArgSimpleBindingKodein;

final class ContextPairFactory extends Lambda<ApiClient> implements Function1<NoArgSimpleBindingKodein<? extends Object>, ApiClient> {
   public static final ContextPairFactory INSTANCE = new ContextPairFactory();

   @Override
   public final ApiClient invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // Resolved lazily, so the application context is already attached when this runs.
      Context context = $receiver.getDkodein().Instance(TypesKt.TT(new ContextTypeToken()), null);
      // Preferences is itself built from the same Context singleton by ContextStorageFactory.
      Preferences preferences = $receiver.getDkodein().Instance(TypesKt.TT(new PreferencesTypeToken()), null);
      return new ApiClient(context, preferences);
   }

   ContextPairFactory() {
      super(1);
   }

   /**
    * Nested token, separate from the package-level one, keeping this class self-contained.
    */
   public static final class ContextTypeToken extends TypeReference<Context> {
   }

   public static final class PreferencesTypeToken extends TypeReference<Preferences> {
   }
}
