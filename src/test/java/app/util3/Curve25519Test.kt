/*
 * Runs Curve25519Utils against the RFC 7748 vectors, checks that two parties agree when they use
 * fresh keys, and checks how it handles wrong input. Each test builds its byte arrays from hex
 * with the private helper and compares results as lowercase hex strings, so a failed assertion
 * prints the whole 32-byte value. The tests share no state. Only generatePrivateKey brings in
 * randomness, and its outputs are checked against each other rather than against fixed values.
 */
package app.util3

import java.security.InvalidKeyException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

/** X25519 of Curve25519Utils against RFC 7748 and its own rules. */
class Curve25519Test {
    /**
     * Reads two hex digits per byte, so an odd trailing digit is dropped by the integer division.
     * The call toInt(16).toByte() keeps values above 0x7f as negative bytes: "e6" gives 230, which
     * is stored as -26.
     */
    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
    /**
     * Writes each byte as two lowercase digits. %02x formats a Byte by its unsigned bit pattern,
     * so -26 prints "e6" again and round-trips with the parser above.
     */
    private fun ByteArray.hex() = joinToString("") { "%02x".format(it) }

    @Test
    fun rfc7748Section52ScalarMultVectors() {
        val scalar = hex("a546e36bf0527c9d3b16154b82465edd62144c0ac1fc5a18506a2244ba449ac4")
        val u = hex("e6db6867583030db3594c1a424b15f7c726624ec26b3353b10a903a6d0ab1c4c")
        // These snapshots are taken before scalarMult, so the checks after it can prove that both
        // inputs came back unchanged.
        val scalarCopy = scalar.copyOf()
        val uCopy = u.copyOf()
        assertEquals("c3da55379de9c6908e94ea4df28d084f32eccf03491c71f754b4075577a28552",
            Curve25519Utils.scalarMult(scalar, u).hex())
        // Clamping and masking work on copies.
        assertArrayEquals(scalarCopy, scalar)
        assertArrayEquals(uCopy, u)
        // The second vector's u has its top bit set, which is ignored.
        assertEquals("95cbde9476e8907d7aade45cb4b873f88b595a68799fa152e6f8f7647aac7957",
            Curve25519Utils.scalarMult(hex("4b66e9d4d1b4673c5ad22691957d6af5c11b6421e0ea01d42ca4169e7918ba0d"),
                hex("e5210f12786811d3f4b7959d0538ae2c31dbe7106fc03c3efc4cd549c715a493")).hex())
    }

    @Test
    fun rfc7748Section61DiffieHellman() {
        val alice = hex("77076d0a7318a57d3c16c17251b26645df4c2f87ebc0992ab177fba51db92c2a")
        val bob = hex("5dab087e624a8a4b79e17f8b83800ee66f3bb1292618b6fd1c2f8b27ff88e0eb")
        // The two public keys must match the RFC values before they are used to check the shared
        // secret below.
        val alicePublic = Curve25519Utils.computePublicKey(alice)
        val bobPublic = Curve25519Utils.computePublicKey(bob)
        assertEquals("8520f0098930a754748b7ddcb43ef75a0dbf3a0d26381af4eba4a98eaa9b4e6a", alicePublic.hex())
        assertEquals("de9edb7d7b7dc1b4d35b61c2ece435373f8343c85b78674dadfc7e146f882b4f", bobPublic.hex())
        val shared = "4a5d9d5ba4ce2de1728e3bf480350f25e07e21c947d19e3376f09b3c1e161742"
        // Each party multiplies its own scalar by the other party's public key, and both
        // directions must give the same 32 bytes.
        assertEquals(shared, Curve25519Utils.scalarMult(alice, bobPublic).hex())
        assertEquals(shared, Curve25519Utils.scalarMult(bob, alicePublic).hex())
    }

    @Test
    fun generatedKeysAreFreshAndTwoPartiesAgree() {
        val a = Curve25519Utils.generatePrivateKey()
        val b = Curve25519Utils.generatePrivateKey()
        assertEquals(32, a.size)
        // Two calls must give different keys, so a fixed or repeated generator fails here.
        assertFalse(a.contentEquals(b))
        // Random keys have no fixed vector, so agreement between the two directions is the only
        // check on the result.
        assertArrayEquals(
            Curve25519Utils.scalarMult(a, Curve25519Utils.computePublicKey(b)),
            Curve25519Utils.scalarMult(b, Curve25519Utils.computePublicKey(a)))
    }

    @Test
    fun wrongLengthsAndBannedPublicKeysThrow() {
        val key = Curve25519Utils.generatePrivateKey()
        // Length is checked on both arguments: a 31-byte private key, a 33-byte scalar and a
        // 31-byte u each throw.
        assertThrows(InvalidKeyException::class.java) { Curve25519Utils.computePublicKey(ByteArray(31)) }
        assertThrows(InvalidKeyException::class.java) { Curve25519Utils.scalarMult(ByteArray(33), ByteArray(32)) }
        assertThrows(InvalidKeyException::class.java) { Curve25519Utils.scalarMult(key, ByteArray(31)) }
        // The points of small order, and 0 and 1 written past p (RFC 7748 §6.1 all-zero outputs).
        val banned = listOf(
            "00".repeat(32),
            "01" + "00".repeat(31),
            "e0eb7a7c3b41b8ae1656e3faf19fc46ada098deb9c32b1fd866205165f49b800",
            "5f9c95bca3508c24b1d0b1559c83ef5b04445cc4581c8e86d8224eddd09f1157",
            "ec" + "ff".repeat(30) + "7f",
            "ed" + "ff".repeat(30) + "7f",
            "ee" + "ff".repeat(30) + "7f")
        for (point in banned) {
            val e = assertThrows(InvalidKeyException::class.java) { Curve25519Utils.scalarMult(key, hex(point)) }
            // The message must quote the rejected point in the same lowercase hex as the list, so
            // this depends on the exact message format.
            assertEquals("Banned public key: $point", e.message)
            // With the ignored top bit set it is still the same point.
            val high = hex(point).also { it[31] = (it[31].toInt() or 0x80).toByte() }
            assertThrows(InvalidKeyException::class.java) { Curve25519Utils.scalarMult(key, high) }
        }
    }
}
