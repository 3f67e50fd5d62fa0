// Stand-in for the GroMore mediation SDK (an ad service): plain, no real ads, no network.
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
