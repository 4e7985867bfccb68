package app.viewmodel;

import app.member.repo.CouponModel;
import zb.TypeReference;

/**
 * Subclassing keeps CouponModel as the generic type argument at runtime.
 */
public final class CouponModelToken extends TypeReference<CouponModel> {}
