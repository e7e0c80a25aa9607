// Stand-in for the UE966 engine's packet helpers (com.cydaza.ue966.UE966Util): the same framing
// as the SE955 stand-in, so it takes SE955Util's helpers.
package com.cydaza.ue966;

import com.cydaza.se955.SE955Util;

public class UE966Util extends SE955Util {
}
