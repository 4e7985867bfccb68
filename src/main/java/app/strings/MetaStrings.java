/*
 * Supplies the key names used to read the shared meta section of API responses, each loaded from a
 * string resource through the stored Context on its getter's first call and cached afterwards.
 */
package app.strings;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import jp.co.cydebex.members.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * アプリ全体のメタAPI（API共通情報）で使用するキー
 */
public final class MetaStrings {
    /**
     * Despite its name, this holds whatever Context the constructor receives;
     * getApplicationContext is not called on it.
     */
    private final Context appContext;

    public MetaStrings(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context;
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * API共通情報ルートキー
     */
    public String getApiMeta() {
        // The keys come from resources rather than constants, so changing a key name means editing
        // the resource, and each getter keeps its own cached copy.
        return apiMeta.getValue();
    }
    private final Lazy<String> apiMeta = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.api_meta);
        }
    });

    /**
     * エラー種別キー
     */
    public String getMetaErrorType() {
        return metaErrorType.getValue();
    }
    private final Lazy<String> metaErrorType = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.meta_error_type);
        }
    });

    /**
     * コードキー（公開されない）
     */
    private final Lazy<String> metaCode = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.meta_code);
        }
    });

    /**
     * エラーメッセージキー
     */
    public String getMetaErrorMessage() {
        return metaErrorMessage.getValue();
    }
    private final Lazy<String> metaErrorMessage = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getContext().getString(R.string.meta_error_message);
        }
    });

}
