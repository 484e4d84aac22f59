// Stand-in for the TalkingData analytics SDK: there is no analytics server here.
package com.tendcloud.tenddata;

public enum TalkingDataGender {
    UNKNOWN
}
