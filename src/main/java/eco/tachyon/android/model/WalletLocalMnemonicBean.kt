package eco.tachyon.android.model

/** One word of the BIP-39 English word list, as the wallet word table keeps it. */
data class WalletLocalMnemonicBean(val name: String)
