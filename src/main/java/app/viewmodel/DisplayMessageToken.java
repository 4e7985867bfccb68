package app.viewmodel;

import app.strings.EmptyValueStrings;
import org.kodein.di.TypeReference;

/**
 * Subclassing keeps EmptyValueStrings as the generic type argument at runtime.
 */
public final class DisplayMessageToken extends TypeReference<EmptyValueStrings> {}
