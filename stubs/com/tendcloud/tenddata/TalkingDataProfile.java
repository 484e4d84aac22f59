// Stand-in for the TalkingData analytics SDK: there is no analytics server here.
// A profile keeps what is set and prints it.
package com.tendcloud.tenddata;

public class TalkingDataProfile {
    private String name;
    private TalkingDataProfileType type;
    private TalkingDataGender gender;
    private int age;
    private Object property1;
    private Object property2;
    private Object property3;

    public static TalkingDataProfile createProfile() {
        return new TalkingDataProfile();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(TalkingDataProfileType type) {
        this.type = type;
    }

    public void setGender(TalkingDataGender gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setProperty1(Object property1) {
        this.property1 = property1;
    }

    public void setProperty2(Object property2) {
        this.property2 = property2;
    }

    public void setProperty3(Object property3) {
        this.property3 = property3;
    }

    @Override
    public String toString() {
        return "{name=" + name + ", type=" + type + ", gender=" + gender + ", age=" + age
                + ", property1=" + property1 + ", property2=" + property2 + ", property3=" + property3 + "}";
    }
}
