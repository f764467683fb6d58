/*
 * Runs shell commands over an ADB connection to the device's own port 5555, authenticating with a
 * key pair stored in the app's files directory. runShell loads or creates the keys, opens the
 * connection, optionally lets a caller's check veto the command, and turns any exception into a
 * failure reason based on the stage reached and the exception type. probe and shellOutput build on
 * runShell, and a successful probe or runShell records the result in the adb_ok preference.
 */
package unnamed

import android.content.Context
import android.util.Log
import dadb.AdbAuthException
import dadb.AdbConnectException
import dadb.AdbConnectionClosedException
import dadb.AdbKeyPair
import dadb.AdbProtocolException
import dadb.AdbTimeoutException
import dadb.Dadb
import java.io.File
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException

object LocalAdb {

    fun probe(context: Context): LoadResult {
        val result = runShell(context, "echo tigris-adb-ready", 60_000, null)
        // Success needs both a zero exit code and the exact marker after trimming, so a shell that
        // runs but prints something else counts as failed.
        val success = result.response?.let { response ->
            response.exitCode == 0 && response.output.trim() == "tigris-adb-ready"
        } ?: false

        TvHomePrefs(context).prefs.edit().putBoolean("adb_ok", success).apply()
        // A response with the wrong output carries no failure reason, so it is reported as SHELL.
        return LoadResult(if (success) null else result.failure ?: FailureReason.SHELL)
    }

    fun runShell(
        context: Context,
        command: String,
        timeoutMillis: Int,
        check: ((Dadb) -> Boolean)?,
    ): ShellResult {
        val preferences = TvHomePrefs(context)
        // The stage is advanced before each step so the catch block can tell which step threw.
        var stage = Stage.KEYS
        try {
            val keyPair = loadOrCreateKeyPair(context)
            stage = Stage.HANDSHAKE
            Dadb.create("127.0.0.1", 5555, keyPair, 3000, timeoutMillis).use { dadb ->
                stage = Stage.SHELL
                if (check != null && !check(dadb)) {
                    // Rejected by the caller's check: neither a response nor a failure reason
                    return ShellResult(null, null, 3)
                }
                val response = dadb.shell(command)
                preferences.prefs.edit().putBoolean("adb_ok", true).apply()
                return ShellResult(response, null, 0)
            }
        } catch (e: Exception) {
            // Order matters here. Any exception while loading keys maps to KEYS whatever its type.
            // A timeout counts as a handshake timeout only before the shell stage, so an
            // AdbTimeoutException thrown by dadb.shell becomes SHELL.
            val reason = when {
                stage == Stage.KEYS -> FailureReason.KEYS
                e is AdbConnectException || e is ConnectException -> FailureReason.CONNECT
                e is AdbAuthException -> FailureReason.AUTH
                e is AdbProtocolException -> FailureReason.PROTOCOL
                e is AdbConnectionClosedException -> FailureReason.CLOSED
                e is AdbTimeoutException || e is SocketTimeoutException -> {
                    if (stage == Stage.HANDSHAKE) FailureReason.HANDSHAKE_TIMEOUT else FailureReason.SHELL
                }
                stage == Stage.SHELL -> FailureReason.SHELL
                else -> FailureReason.UNKNOWN
            }
            Log.w("LocalAdb", "local ADB failed: stage=$stage reason=$reason type=${e::class.java.simpleName}")
            return ShellResult(null, reason, 0)
        }
    }

    /**
     * Synchronized so that two concurrent callers cannot both generate and write the key files.
     */
    @Synchronized
    fun loadOrCreateKeyPair(context: Context): AdbKeyPair {
        val privateKey = File(context.filesDir, "adbkey")
        val publicKey = File(context.filesDir, "adbkey.pub")
        // If exactly one of the two files exists, this throws instead of regenerating, so a
        // half-present pair is never overwritten.
        if (privateKey.exists() != publicKey.exists()) {
            throw IOException("Incomplete existing ADB key pair")
        }
        if (!privateKey.exists()) {
            AdbKeyPair.generate(privateKey, publicKey)
        }
        return AdbKeyPair.read(privateKey, publicKey)
    }

    fun shellOutput(context: Context, command: String, timeoutMillis: Int): String? {
        val result = runShell(context, command, timeoutMillis, null)
        return result.response?.allOutput
    }
}
