/*
 * Captures Preferences again, as the created type of its singleton binding.
 */
package jp.co.cydebex.members;

import app.data.Preferences;

import org.kodein.di.TypeReference;

public final class PreferencesTypeToken2 extends TypeReference<Preferences> {
}
