package velroza

import org.json.JSONObject

/** The settings the server hands the client, as it sent them. */
class ServerConfig : JsonModel() {
    var values = JSONObject()

    override fun fromJsonObject(json: JSONObject) {
        values = json
    }

    override fun toJsonObject(): JSONObject = values
}

/** Settings the client posts to the server. */
class SettingsRecord(var values: JSONObject = JSONObject()) : JsonModel() {
    override fun fromJsonObject(json: JSONObject) {
        values = json
    }

    override fun toJsonObject(): JSONObject = values
}
