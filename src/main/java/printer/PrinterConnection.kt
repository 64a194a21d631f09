package printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import java.util.UUID

/**
 * Connection to a label printer paired over Bluetooth (serial port profile), by its MAC address:
 * open, write the label bytes (ZPL), close.
 */
class PrinterConnection(private val address: String?) {
    private var socket: BluetoothSocket? = null

    @SuppressLint("MissingPermission")
    fun open() {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        val created = device.createRfcommSocketToServiceRecord(SERIAL_PORT)
        try {
            created.connect()
        } catch (e: Exception) {
            created.close()
            throw e
        }
        socket = created
    }

    fun write(data: ByteArray) {
        socket!!.outputStream.apply {
            write(data)
            flush()
        }
    }

    fun close() {
        socket?.close()
        socket = null
    }

    private companion object {
        val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
