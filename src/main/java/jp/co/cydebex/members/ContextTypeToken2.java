/*
 * Captures Context again, as the created type of its singleton binding.
 */
package jp.co.cydebex.members;

import android.content.Context;

import org.kodein.di.TypeReference;

public final class ContextTypeToken2 extends TypeReference<Context> {
}
