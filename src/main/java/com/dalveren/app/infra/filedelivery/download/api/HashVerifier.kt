package com.dalveren.app.infra.filedelivery.download.api

class HashVerifier(
    providers: List<Signer>
) {

    /**
     * Built before init runs, so with duplicate ids the last provider wins here, but init then
     * rejects the instance anyway.
     */
    private val providersByAlgorithm = providers.associateBy { it.algorithm }

    init {
        // Each algorithm id may be registered once; duplicates make lookup ambiguous.
        require(providers.map { it.algorithm }.toSet().size == providers.size) {
            "Duplicate hash algorithm ID"
        }

        // Ids must be lowercase, start with a letter and be 1 to 64 characters long.
        providers.forEach { provider ->
            require(provider.algorithm.matches(Regex("[a-z][a-z0-9._-]{0,63}"))) {
                "Invalid hash algorithm ID"
            }
        }
    }

    /**
     * Validates both the input and the signed result, so a Signer producing a bad encoding raises
     * HASH_INVALID.
     */
    fun normalize(hash: FileHash): FileHash {
        validate(hash)

        val provider = getProvider(hash.algorithm)
        val normalizedValue = provider.sign(hash.value)

        return FileHash(
            algorithm = hash.algorithm,
            value = normalizedValue
        ).also(::validate)
    }

    /**
     * Both sides go through normalize before comparison, so differing encodings of the same digest
     * can still match.
     */
    fun matches(
        actualHex: String,
        expectedHash: FileHash
    ): Boolean {
        validate(expectedHash)

        val provider = getProvider(expectedHash.algorithm)

        val actualHash = normalize(
            FileHash(
                algorithm = expectedHash.algorithm,
                value = provider.hashOf(actualHex)
            )
        )

        // ActualHash is already normalized once, matching
        // what the expected side receives.
        val actualNormalized = actualHash
        val expectedNormalized = normalize(expectedHash)

        return actualHash.algorithm == expectedHash.algorithm &&
            actualNormalized.value == expectedNormalized.value
    }

    /**
     * An unregistered algorithm raises HASH_UNSUPPORTED rather than returning null.
     */
    fun getProvider(algorithm: String): Signer {
        return providersByAlgorithm[algorithm]
            ?: throw DownloadErrors.throwError(
                "HASH_UNSUPPORTED",
                "Hash algorithm is not registered: $algorithm"
            )
    }

    /**
     * Lookup comes first, so an unknown algorithm reports HASH_UNSUPPORTED before any encoding
     * check.
     */
    fun validate(hash: FileHash) {
        val provider = getProvider(hash.algorithm)

        if (!provider.verify(hash.value)) {
            throw DownloadErrors.throwError(
                "HASH_INVALID",
                "Invalid digest encoding"
            )
        }
    }
}
