/*
 * Builds an FcmDataRepository around the ApiService resolved from the container. MyApplication
 * registers INSTANCE through a Provider, so every retrieval runs invoke again and yields a fresh
 * repository, while each repository shares the singleton ApiService.
 */
package jp.co.cydebex.members;

import app.fcm.FcmDataRepository;
import app.model.ApiService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;
import org.kodein.di.bindings.NoArgBindingKodein;

final class ConfigObjectFactory extends Lambda<FcmDataRepository> implements Function1<NoArgBindingKodein<? extends Object>, FcmDataRepository> {
   public static final ConfigObjectFactory INSTANCE = new ConfigObjectFactory();

   @Override
   public final FcmDataRepository invoke(NoArgBindingKodein<? extends Object> $receiver) {
      Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
      // Looks up the untagged ApiService binding; if none is registered, Kodein reports the
      // missing binding here instead of returning null.
      ApiService apiService = $receiver.getDkodein().Instance(TypesKt.TT(new StorageTypeToken()), null);
      return new FcmDataRepository(apiService);
   }

   ConfigObjectFactory() {
      super(1);
   }

   /**
    * Subclass keeps ApiService's type at runtime for the lookup above.
    */
   public static final class StorageTypeToken extends TypeReference<ApiService> {
   }
}
