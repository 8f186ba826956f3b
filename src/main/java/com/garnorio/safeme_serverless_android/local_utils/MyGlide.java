package com.garnorio.safeme_serverless_android.local_utils;

import c.d.a.o.a_2;

/**
 * Declares no members. Everything it does is inherited.
 */
public final class MyGlide extends a_2 {
}
