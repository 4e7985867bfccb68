package app.viewmodel;

import app.member.repo.CouponModel;
import org.kodein.di.TypeReference;

/**
 * Subclassing keeps CouponModel as the generic type argument at runtime.
 */
public final class CouponModelToken extends TypeReference<CouponModel> {}
