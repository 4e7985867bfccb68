package app.viewmodel;

import app.strings.DisplayMessage;
import org.kodein.di.TypeReference;

/**
 * Subclassing keeps DisplayMessage as the generic type argument at runtime.
 */
public final class DisplayMessageToken extends TypeReference<DisplayMessage> {}
