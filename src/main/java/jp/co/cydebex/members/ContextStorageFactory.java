/*
 * Wraps the container's Context in a new Preferences. MyApplication uses INSTANCE as the creator
 * of the Preferences singleton, so one instance is shared, including the one handed to ApiClient.
 */
package jp.co.cydebex.members;

import android.content.Context;

import app.data.Preferences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.bindings.NoArgSimpleBindingKodein;

final class ContextStorageFactory extends Lambda<Preferences> implements Function1<NoArgSimpleBindingKodein<? extends Object>, Preferences> {
   public static final ContextStorageFactory INSTANCE = new ContextStorageFactory();

   @Override
   public final Preferences invoke(NoArgSimpleBindingKodein<? extends Object> $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // Needs the Context binding; an unbound Context would fail here on first Preferences
      // retrieval.
      Context context = $receiver.getDkodein().Instance(TypesKt.TT(new ContextTypeToken()), null);
      return new Preferences(context);
   }

   ContextStorageFactory() {
      super(1);
   }

   public static final class ContextTypeToken extends TypeReference<Context> {
   }
}
