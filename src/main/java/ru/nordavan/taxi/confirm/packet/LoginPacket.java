/*
 * Holds the login fields a client sends under packet type 1 and serializes them in a fixed order:
 * device id, password, phone, freeze flag, change time, client version and client id. The
 * parameterized constructor fills every field from its arguments except clientId, which it takes
 * from TaxiUtils.getDeviceId2(). The no-arg constructor leaves the fields unset so that
 * createPacket can fill them through readBody.
 */
package ru.nordavan.taxi.confirm.packet;

import java.io.IOException;

import ru.nordavan.taxi.support.DataReader;
import ru.nordavan.taxi.support.EncodedDataOutputStream;
import ru.nordavan.taxi.support.TaxiUtils;

public final class LoginPacket extends Packet {

    public String deviceId;
    public String password;
    public boolean freeze;
    public int changeTime;
    public String phone;
    public String clientVersion;
    public String clientId;

    public LoginPacket() {
        super((byte) 1);
    }

    /**
     * The parameters arrive in a different order (version before phone) from the wire order used
     * by readBody and writeBody.
     */
    public LoginPacket(String deviceID, String passwd, String clientVersion, String phone, boolean freeze, int changeTime) {
        super((byte) 1);
        this.deviceId = deviceID;
        this.password = passwd;
        this.phone = phone;
        this.freeze = freeze;
        this.changeTime = changeTime;
        this.clientVersion = clientVersion;
        this.clientId = TaxiUtils.getDeviceId2();
    }

    @Override
    final void readBody(DataReader reader) throws IOException {
        // The read order must match writeBody exactly. Swapping two encoded strings would still
        // parse but would put values in the wrong fields.
        deviceId = reader.readEncodedString();
        password = reader.readEncodedString();
        phone = reader.readEncodedString();
        freeze = reader.readBoolean();
        changeTime = reader.readInt();
        clientVersion = reader.readEncodedString();
        clientId = reader.readEncodedString();
    }

    @Override
    final void writeBody(EncodedDataOutputStream writer) throws IOException {
        writer.writeEncodedString(deviceId);
        writer.writeEncodedString(password);
        writer.writeEncodedString(phone);
        writer.writeBoolean(freeze);
        writer.writeInt(changeTime);
        writer.writeEncodedString(clientVersion);
        writer.writeEncodedString(clientId);
    }

    @Override
    public final String toString() {
        // The label "deviceId" in this format is printed with clientId, and clientVersion is not
        // printed.
        return String.format(
                "Login: deviceID=%s passwd=%s phone=%s freeze=%b changeTime=%d deviceId=%s",
                deviceId, password, phone, freeze, changeTime, clientId);
    }

}
