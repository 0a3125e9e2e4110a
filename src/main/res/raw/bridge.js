(function () {
    if (window.eycs) { return; }
    function call(cmd, query) {
        var f = document.createElement('iframe');
        f.style.display = 'none';
        f.src = 'eycs://' + cmd + (query ? '?' + query : '');
        document.documentElement.appendChild(f);
        setTimeout(function () { f.parentNode.removeChild(f); }, 0);
    }
    window.eycs = {
        call: call,
        showLoading: function () { call('show_loading'); },
        hideLoading: function () { call('hide_loading'); },
        reload: function () { call('reload'); },
        getLocation: function (cb) { call('get_location', 'cb=' + cb); }
    };
})();
