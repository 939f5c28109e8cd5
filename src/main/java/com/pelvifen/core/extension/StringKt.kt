package com.pelvifen.core.extension

import java.util.Locale

/**
 * Case-insensitive substring test. The word must not be null, because the !! throws on null.
 */
fun String.compare(word: String?): Boolean {
    val string1 = this.trim().lowercase(Locale.getDefault())
    val string2 = word?.trim()?.lowercase(Locale.getDefault())
    return string1.contains(string2!!)
}

/**
 * Only lists of 1 to 5 words are checked. An empty list or one with more words returns false. A
 * null entry throws.
 */
fun String.compare(words: List<String?>): Boolean {
    return when (words.size) {
        1 -> this.compare(words.getOrNull(0))
        2 -> this.compare(words.getOrNull(0)) || this.compare(words.getOrNull(1))
        3 -> this.compare(words.getOrNull(0)) || this.compare(words.getOrNull(1)) || this.compare(
            words.getOrNull(2)
        )
        4 -> this.compare(words.getOrNull(0)) || this.compare(words.getOrNull(1)) || this.compare(
            words.getOrNull(2)
        ) || this.compare(words.getOrNull(3))
        5 -> this.compare(words.getOrNull(0)) || this.compare(words.getOrNull(1)) || this.compare(
            words.getOrNull(2)
        ) || this.compare(words.getOrNull(3)) || this.compare(words.getOrNull(4))
        else -> false
    }
}

/**
 * Only words longer than 3 chars get an upper-case first letter. "casa de pedra" becomes "Casa de
 * Pedra". Repeated spaces keep their empty tokens.
 */
fun String.capitalizeWords(): String {
    val words = split(" ")
    val capitalizedWords = words.joinToString(separator = " ") {
        if (it.length > 3) {
            it.capitalize()
        } else {
            it
        }
    }
    return capitalizedWords
}

fun String.verifyIfCPFIsValid(): Boolean {
    var cpf: String = this

    // Only dots and dashes are removed. Any other character stays and makes the length or digit
    // checks fail.
    cpf = cpf.replace(".", "").replace("-", "")

    // considera-se erro CPF's formados por uma sequencia de numeros iguais
    if (cpf == "00000000000" ||
        cpf == "11111111111" ||
        cpf == "22222222222" || cpf == "33333333333" ||
        cpf == "44444444444" || cpf == "55555555555" ||
        cpf == "66666666666" || cpf == "77777777777" ||
        cpf == "88888888888" || cpf == "99999999999" ||
        cpf.length != 11
    )
        return false

    try {
        val dig10: Char
        val dig11: Char
        var sm: Int
        var i: Int
        var r: Int
        var num: Int
        var peso: Int

        // "try" - protege o codigo para eventuais erros de conversao de tipo (int)
        // Calculo do 1o. Digito Verificador
        sm = 0
        peso = 10
        i = 0
        while (i < 9) {

            // converte o i-esimo caractere do CPF em um numero:
            // por exemplo, transforma o caractere '0' no inteiro 0
            // (48 eh a posicao de '0' na tabela ASCII)
            num = (cpf[i].code - 48)
            sm += num * peso
            peso -= 1
            i++
        }

        // A remainder of 0 or 1 gives r = 11 or 10, and both map to digit 0. For 111444777, sm =
        // 162 and 162 % 11 = 8, so r = 3.
        r = 11 - (sm % 11)
        if (r == 10 || r == 11) {
            dig10 = '0'
        } else {
            dig10 = (r + 48).toChar()
        }

        // Calculo do 2o. Digito Verificador
        sm = 0
        peso = 11
        i = 0
        while (i < 10) {
            num = (cpf[i].code - 48)
            sm += num * peso
            peso -= 1
            i++
        }

        // For 1114447773, sm = 204 and 204 % 11 = 6, so r = 5. That makes 111.444.777-35 valid.
        r = 11 - (sm % 11)
        if (r == 10 || r == 11) {
            dig11 = '0'
        } else {
            dig11 = (r + 48).toChar()
        }

        // Verifica se os digitos calculados conferem com os digitos informados.
        return if (dig10 == cpf[9] && dig11 == cpf[10]) {
            true
        } else {
            false
        }
    } catch (error: Exception) {
        error.printStackTrace()
        return false
    }
}
