/*
 * Holds one immutable charge record: amount, date, service type and direction, counterpart number,
 * duration with unit, and roaming zone, each with its numeric code. All fields are public and
 * final, and the constructor copies them as given.
 */
package ru.valtefen.mobile_app.data.model;

import java.util.Date;

public class Charge {
    public final String chargeName;
    public final float chargeValue;
    public final Date chargeDate;
    public final int chargeSourceTypeId;
    public final String serviceType;
    public final String serviceTypeCode;
    public final String serviceDirection;
    public final int serviceDirectionCode;
    public final String otherNumber;
    public final String duration;
    public final String durationUnit;
    public final String roamingZone;
    public final int roamingZoneCode;

    /**
     * Arguments are positional and include several adjacent Strings and ints, so a swapped pair
     * compiles silently.
     */
    public Charge(String chargeName, float chargeValue, Date chargeDate, int chargeSourceTypeId, String serviceType, String serviceTypeCode, String serviceDirection, int serviceDirectionCode, String otherNumber, String duration, String durationUnit, String  roamingZone, int roamingZoneCode) {
        this.chargeName = chargeName;
        this.chargeValue = chargeValue;
        this.chargeDate = chargeDate;
        this.chargeSourceTypeId = chargeSourceTypeId;
        this.serviceType = serviceType;
        this.serviceTypeCode = serviceTypeCode;
        this.serviceDirection = serviceDirection;
        this.serviceDirectionCode = serviceDirectionCode;

        this.otherNumber = otherNumber;
        this.duration = duration;
        // A null unit becomes an empty string, so readers of durationUnit never get null; duration
        // and the other strings are stored as passed and may be null.
        this.durationUnit = (durationUnit == null) ? "" : durationUnit;

        this.roamingZone = roamingZone;
        this.roamingZoneCode = roamingZoneCode;
    }

    /* признак звонка: 1, если тип источника начисления равен 2, иначе 0 */
    public int isCallItem() {
        // The result is an int rather than a boolean. For example, source type 2 yields 1, and 0
        // or 5 yield 0.
        return (this.chargeSourceTypeId == 2 ? 1 : 0);
    }
}
