// The page's side of the app's JS bridge (webclient.GameCenterWebViewClient, JsMessageHandler,
// UrlChecker): a call queues a message and signals the app; the app fetches the queue and answers
// callbacks by their id.
(function () {
    var queue = [];
    var callbacks = {};
    var nextId = 1;
    var frame;

    function load(url) {
        if (!frame) {
            frame = document.createElement('iframe');
            frame.style.display = 'none';
            document.body.appendChild(frame);
        }
        frame.src = url;
    }

    window.JsBridge = {
        _init: function (config) {
            this.version = config.version;
        },

        call: function (func, params, callback) {
            var message = {__msg_type: 'call', func: func, params: params || {}};
            if (callback) {
                message.__callback_id = String(nextId++);
                callbacks[message.__callback_id] = callback;
            }
            queue.push(message);
            load('migamecenter://dispatch_message/');
        },

        _fetchQueue: function () {
            var messages = JSON.stringify(queue);
            queue = [];
            load('migamecenter://private/setresult/SCENE_FETCHQUEUE&' + btoa(unescape(encodeURIComponent(messages))));
        },

        _handleMessageFromClient: function (data) {
            var message = JSON.parse(decodeURIComponent(escape(atob(data))));
            var callback = callbacks[message.__callback_id];
            if (message.__msg_type === 'callback' && callback) {
                delete callbacks[message.__callback_id];
                callback(message.__params);
            }
        }
    };
})();
