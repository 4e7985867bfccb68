package app.viewmodel;

import app.member.repo.CouponViewModel;
import org.kodein.di.TypeReference;

/**
 * Subclassing keeps CouponViewModel as the generic type argument at runtime.
 */
public final class CouponModelToken extends TypeReference<CouponViewModel> {}
