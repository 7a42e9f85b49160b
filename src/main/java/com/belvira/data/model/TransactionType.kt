package com.belvira.data.model

/**
 * Direction of a transaction.
 * "GAVE" → you gave
 * "GOT"  → you got
 */
enum class TransactionType { GAVE, GOT }
