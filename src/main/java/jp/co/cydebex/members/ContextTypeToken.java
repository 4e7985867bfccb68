/*
 * Captures the Context type so Kodein can key bindings by it.
 */
package jp.co.cydebex.members;

import android.content.Context;

import org.kodein.di.TypeReference;

public final class ContextTypeToken extends TypeReference<Context> {
}
